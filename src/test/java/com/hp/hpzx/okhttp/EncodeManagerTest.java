/*
 * Checks the reply decoding and signing helpers directly, with no server. deCodeResponse passes
 * plain text through and unpacks Base64 gzip text. Md5Util.MD5 gives lowercase hex.
 * isRequestResultMd5Pass compares a reply's SingnStr with its Data, so a signed reply passes and
 * an edited one fails.
 */
package com.hp.hpzx.okhttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.hp.hpzx.bean.BaseResultBean;

import com.hp.hpzx.encode.EncodeManager;
import com.hp.hpzx.encode.Md5Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.zip.GZIPOutputStream;

@RunWith(RobolectricTestRunner.class)
public class EncodeManagerTest {

    @Test
    public void plainAndGzipRepliesDecodeAndMd5IsLowerHex() throws Exception {
        String reply = "{\"Status\":1,\"Msg\":\"新闻\"}";
        assertEquals(reply, EncodeManager.deCodeResponse(false, false, reply));
        // A null reply gives an empty string, not null, so callers can parse it without a null
        // check.
        assertEquals("", EncodeManager.deCodeResponse(false, false, null));

        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
            gzip.write(reply.getBytes(StandardCharsets.UTF_8));
        }
        // The gzip case is built as the flag expects: UTF-8 bytes are compressed and then
        // Base64-encoded, so the multi-byte characters must survive the round trip unchanged.
        assertEquals(reply, EncodeManager.deCodeResponse(false, true, Base64.getEncoder().encodeToString(zipped.toByteArray())));
        // Input that fails to unpack also ends as an empty string, with no exception thrown.
        assertEquals("", EncodeManager.deCodeResponse(false, true, "bm90IGd6aXA="));

        assertEquals("e10adc3949ba59abbe56e057f20f883e", Md5Util.MD5("123456"));
        // This expected digest starts with zeros, so the hex must be padded per byte and keep
        // leading zeros.
        assertEquals("0000000018e6137ac2caab16074784a6", Md5Util.MD5("jk8ssl"));
        // Chinese text is hashed from its bytes, so this case fixes which character encoding the
        // digest uses.
        assertEquals("1d9c15c5d2162ce48e816b504182e5be", Md5Util.MD5("新闻"));
    }

    /** The reply's SingnStr is md5(Data text + "HPD"), as the stand-in signs it; a changed Data fails. */
    @Test
    public void replySignatureIsCheckedAgainstItsData() {
        String data = "{\"Title\":\"新闻\",\"Count\":2}";
        // Data is embedded as a nested object, not a quoted string, so the signed text is exactly
        // this compact JSON.
        String reply = "{\"Status\":1,\"SingnStr\":\"" + Md5Util.MD5(data + "HPD") + "\",\"Data\":" + data + "}";
        assertTrue(EncodeManager.isRequestResultMd5Pass(new Gson().fromJson(reply, BaseResultBean.class)));
        // Replacing "2}" turns Count from 2 into 3 inside Data while SingnStr keeps the old
        // digest, so the check must fail.
        assertFalse(EncodeManager.isRequestResultMd5Pass(new Gson().fromJson(reply.replace("2}", "3}"), BaseResultBean.class)));
    }
}
