package com.meltavio.sdk.library.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 正则表达式
 * 
 */
public class PatternMatcher {
	
    /**
     * 匹配
     * @param match  匹配的字符串
     * @param regular 正则表达式
     * @return 是否匹配
     */
    public static boolean matches(String match, String regular) {
        // Compiles the pattern on every call; an invalid regex throws PatternSyntaxException.
        Pattern p = Pattern.compile(regular);
        Matcher m = p.matcher(match);
        // The whole string must match, not just a part of it.
        return m.matches();
    }
    
}
