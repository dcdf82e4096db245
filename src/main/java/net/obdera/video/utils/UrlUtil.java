/*
 * Percent-decodes a URL and, if it embeds a second link, returns that inner address.
 */
package net.obdera.video.utils;

import android.text.TextUtils;

import androidx.collection.LruCache;

import java.net.URLDecoder;

public class UrlUtil {
    private static LruCache<String, String> urlDecodeCache = new LruCache<>(512);

    public static String decodeRealUrl(String url){
        if(TextUtils.isEmpty(url)){
            return url;
        }
        try {
            url = URLDecoder.decode(url);
        } catch (IllegalArgumentException e) {
            // 不是合法的编码，按原样查找
        }
        int index = url.lastIndexOf("http://");
        if(index > 0){
            String[] arr = url.substring(index).split("&");
            return arr[0];
        }
        
        index = url.lastIndexOf("https://");
        if(index > 0){
            String[] arr = url.substring(index).split("&");
            return arr[0];
        }
        
        return url;
    }
}
