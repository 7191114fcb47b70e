/*
 * Decodes a server reply for a typed callback. backAndHandler reads the JSON's data field and
 * decrypts it with the AES key and IV from RequestHelper. It then parses the plaintext into a
 * ResponseBean of the subclass's type argument and hands it to onBack. A null parse result is
 * replaced by a bean with code -10010 and the network error string, so onBack is never handed
 * null.
 */
package com.calriza.phonemeandroid.helper;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.calriza.phonemeandroid.App;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.bean.ResponseBean;
import com.calriza.phonemeandroid.utils.AesUtils;
import com.calriza.phonemeandroid.utils.LogUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class Back<T> {

    private static final String TAG = Back.class.getSimpleName();

    public void backAndHandler(String response) {
        String decrypt = "";
        // If parsing or decryption throws here, decrypt keeps its empty-string value and the code
        // below still runs rather than aborting.
        try {
            JSONObject jsonObject = JSONObject.parseObject(response);
            LogUtils.d(TAG,"backAndHandler() Raw data:"+jsonObject);                            // 0、原始数据
            String data = jsonObject.getString("data");
            decrypt = AesUtils.decrypt(data, RequestHelper.AES_KEY, RequestHelper.AES_IV);      // 1、 数据解密
            LogUtils.d(TAG,"backAndHandler() Aes data:"+decrypt);
        } catch (Exception e) {
        }

        // Requires a subclass that names T concretely, such as an anonymous new Back<Foo>(){};
        // otherwise the cast to ParameterizedType fails.
        Type superType = getClass().getGenericSuperclass();
        Type[] types = ((ParameterizedType) superType).getActualTypeArguments();

        ResponseBean<T> responseBean = JSONObject.parseObject(decrypt, new TypeReference<ResponseBean<T>>(types[0]) {
        }.getType());

        String networkError = App.getInstance().getResources().getString(R.string.str_network_connection_error);
        ResponseBean<T> netErrBean = new ResponseBean<>(-10010, networkError);

        onBack(responseBean == null ? netErrBean : responseBean);  // 2、 统一错误码处理
    }

    public abstract void onBack(ResponseBean<T> bean);
}
