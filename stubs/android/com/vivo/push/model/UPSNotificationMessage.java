// Stand-in for the vivo push SDK UPSNotificationMessage: a clicked notification (the stand-in sends none).
package com.vivo.push.model;

public class UPSNotificationMessage {
}
