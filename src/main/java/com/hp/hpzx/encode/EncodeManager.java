/*
 * Encodes request bodies and decodes responses. encryptData encrypts JSON with a new AES instance
 * and prefixes the AES key encrypted under the server's RSA public key. decryptData undoes that
 * layout with the client's private key, taking the first 172 characters as the encrypted key.
 * deCodeResponse chooses decryption, gzip decompression or both from two flags, and
 * isRequestResultMd5Pass checks a response's data against its signature.
 */
package com.hp.hpzx.encode;

import android.text.TextUtils;

import com.hp.hpzx.bean.BaseResultBean;
import com.hp.hpzx.util.StringUtils;

public class EncodeManager {
    /**
     * Appended to the data before hashing in isRequestResultMd5Pass, so the signing side must add
     * the same suffix.
     */
    public static final String SIGNSTR = "HPD";
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_ONLY_COMPRESS = 2;
    public static final int TYPE_ONLY_ENCRYPT = 3;
    public static final int TYPE_COMPRESS_ENCRYPT = 4;
    /**
     * 客户端私钥
     */
    public static String r_private = "YOUR_RSA_PRIVATE_KEY_XML";

    //服务器端公钥
    public static String r_public = "<RSAKeyValue><Modulus>vI4ww5Kz8h9/f2cNx422aiTmPCX970ld8/L620fJL9iR+hqS4tDtqjFxpnY+rqqDqHEZreZ2Nn1DgJZrmLTGqkRv7LO/ZUAIM2ErhQj6SSS4JqdUIXf5QOZ1hRQDqWsTvlb6kctdGLJqmGBpkLM6izZohN8dpPIkNKV9gCBE/ec=</Modulus><Exponent>AQAB</Exponent></RSAKeyValue>";

    /**
     * 加密数据
     *
     * @param srcJson
     * @return
     */
    public static String encryptData(String srcJson) {
        // Stays empty for empty input or on any exception, so callers get "" and not null in both
        // cases and cannot tell them apart.
        String strJson = "";
        if (!TextUtils.isEmpty(srcJson)) {

            try {
                AES aes = new AES();
                // The key ciphertext goes first so the receiver can cut it off by length before
                // decrypting the rest.
                String crpKeyC = RsaHelper.encryptData(aes.Key, r_public);
                String encryptedJson = aes.encrypt(srcJson);

                strJson = crpKeyC + encryptedJson;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return strJson;
    }

    /**
     * 返回结果的解码或者解压
     *
     * @param isCompress
     * @param isEncrypt
     * @param source
     * @return
     */
    public static String deCodeResponse(boolean isEncrypt, boolean isCompress, String source) {
        // The argument order is isEncrypt, then isCompress. With both flags false the source is
        // returned unchanged; any exception from decryption or decompression yields "".
        String requestResult = source;
        try {
            if (StringUtils.isNull(source)) {
                requestResult = "";
            } else if (isCompress || isEncrypt) {
                if (isCompress && !isEncrypt) {
                    //只压缩
                    requestResult = GZipUtil.uncompress(source);
                } else if (!isCompress && isEncrypt) {
                    //只加密
                    requestResult = EncodeManager.decryptData(source, r_private);
                } else if (isCompress && isEncrypt) {
                    //压缩，同时加密
                    String decryptRequestResult = EncodeManager.decryptData(source, r_private);
                    // The decrypted text, not the source, is decompressed, so the payload is
                    // expected to be compressed first and encrypted second.
                    requestResult = GZipUtil.uncompress(decryptRequestResult);
                } else {
                    //都不是
                    requestResult = "";
                }
            }
        } catch (Exception e) {
            requestResult = "";
        }
        return requestResult;
    }

    /**
     * 解密数据
     *
     * @param encryptedJson
     * @return
     */

    private static String decryptData(String encryptedJson, String xmlPrivateKey) {

        String strJson = "";
        // Input too short to hold the key prefix yields "" without trying; an exception inside is
        // swallowed and likewise leaves "".
        if (!TextUtils.isEmpty(encryptedJson) && encryptedJson.length() >= 172) {   //172 RSA加密出来的CrpKey长度
            try {
                //AES Key 的密文
                String crpKey = encryptedJson.substring(0, 172);
                String data = encryptedJson.replace(crpKey, "");

                //RSA 解密
                String aesKey = RsaHelper.decryptData(crpKey, xmlPrivateKey);
                //AES解密
                strJson = AES.decrypt(data, aesKey);
            } catch (Exception e) {

            }
        }
        return strJson;
    }

    /**
     * * 判断请求结果是不是md5值可用
     *
     * @param decodeRequestResult 请求结果的json 对象
     * @return
     */
    public static boolean isRequestResultMd5Pass(BaseResultBean decodeRequestResult) {

        if (decodeRequestResult == null) {
            return false;
        }
        String data = decodeRequestResult.getData() == null ? "" : decodeRequestResult.getData().toString();

        //空白参数不去校验
        if (TextUtils.isEmpty(data)) {
            // A response with no data passes without a signature check, even if its signature is
            // missing.
            return true;
        }

        //请求结果中的 md5
        String requestSign = decodeRequestResult.getSingnStr();

        //请求结果中的md5值为空，校验失败
        if (TextUtils.isEmpty(requestSign)) {
            return false;
        }

        //计算data+SIGNSTR的md5值
        String realMd5 = Md5Util.MD5(data + SIGNSTR);
        //忽略大小写对比

        return realMd5.toLowerCase().equals(requestSign.toLowerCase());
    }
}
