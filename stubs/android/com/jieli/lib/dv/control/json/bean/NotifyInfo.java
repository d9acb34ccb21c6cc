// Stand-in for the Jieli DV SDK's NotifyInfo: a notification pushed by the device (no caller reads its fields).
package com.jieli.lib.dv.control.json.bean;

public class NotifyInfo {
}
