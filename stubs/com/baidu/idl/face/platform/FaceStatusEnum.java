// Stand-in for the face liveness SDK's status type (com.baidu.idl.face.platform.FaceStatusEnum); only named as a type here.
package com.baidu.idl.face.platform;

public enum FaceStatusEnum {
}
