package com.calriza.phonemeandroid.netty;

/**
 * Result codes from the server, kept as strings, for example "-100002".
 */
public enum TCPCodeType {
    //密钥验证错误
    Verify_Fail("-100002");
    TCPCodeType(String type){
        this.type=type;
    }

    private String type;

    public String getType() {
        return type;
    }
}
