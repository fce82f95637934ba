// Stand-in for TinyPinyin (com.github.promeg.pinyinhelper, not served by Maven Central): only the check
// EditTextDialog's input filter uses, whether a char is a Chinese character (CJK Unified Ideographs,
// U+4E00..U+9FA5, the range the pinyin table covers).
package com.github.promeg.pinyinhelper;

public final class Pinyin {

    private Pinyin() {
    }

    public static boolean isChinese(char c) {
        return c >= '\u4E00' && c <= '\u9FA5';
    }
}
