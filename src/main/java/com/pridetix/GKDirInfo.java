package com.pridetix;

//文件列表
public class GKDirInfo {

	public int __search_type;//保留

	public int __start_index;//读取文件起始偏移

	public int __file_type;//文件类型

	public int __expect_number ;//期望得到的文件个数

	public int __return_number;//实际得到

	public int __total_number;//文件总数
}
