// Stand-in for the push SDK's data buffer (cn.asus.push.DataBuffer); only named as a type here.
package cn.asus.push;

public class DataBuffer {
}
