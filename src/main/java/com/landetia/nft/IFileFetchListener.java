/*
 * Receives download results; map is the one given to create, or null.
 */
package com.landetia.nft;

import java.util.Map;

/**
 * 文件下载监听器
 */

public interface IFileFetchListener {
	void onFail(Map map, String uri, FetchException e);

	void onSuccess(Map map, String uri, String filePath);
}
