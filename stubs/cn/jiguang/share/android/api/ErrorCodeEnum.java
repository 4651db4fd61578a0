// Stand-in for the JShare sharing SDK (it can't be had here): the result of a parameter check.
package cn.jiguang.share.android.api;

public enum ErrorCodeEnum {
    OK,
    URL_SIZE_OUT_LIMIT
}
