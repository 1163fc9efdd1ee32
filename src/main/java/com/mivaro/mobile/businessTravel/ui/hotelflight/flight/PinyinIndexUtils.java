/*
 * Maps Chinese city names to uppercase pinyin index letters using pinyin4j. It also sorts names
 * with a Chinese-locale Collator and records where each letter first appears in an array.
 * getIndexLetter and buildLetterIndex apply the same four-character override and case conversion,
 * so the letters from one agree with the keys in the other.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import java.text.Collator;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

/**
 * 汉字转拼音工具类
 */
public class PinyinIndexUtils {

    /**
     * 对一个汉字拼音进行格式化，取大写首字母；无拼音时返回'-'
     */
    public static char getIndexLetter(char hanzi) {
        char createHz = '-';
        String[] pinyins = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(hanzi);
        if (null != pinyins) {
            switch (hanzi) {
                case '朝':
                    createHz = 'c';
                    break;
                case '厦':
                    createHz = 'x';
                    break;
                case '重':
                    createHz = 'c';
                    break;
                case '长':
                    createHz = 'c';
                    break;
                default:
                    // Takes the first letter of the first reading. For example, a reading "bei3"
                    // gives 'b', which then becomes 'B'.
                    createHz = pinyins[0].charAt(0);
                    break;
            }
                /*小写转大写*/
            if (createHz >= 'a' && createHz <= 'z') {
                // ASCII lowercase and uppercase differ by 32, so 'c' (99) becomes 'C' (67).
                createHz -= 32;
            }
        }
        return createHz;
    }

    /**
     * 排序（按照中文进行排序）
     *
     * @param array
     */
    public static void sortByCollator(String[] array) {
        // Sorts in place, so the caller's array order changes.
        Arrays.sort(array, Collator.getInstance(Locale.CHINA));
    }


    /**
     * 建立城市索引：记录每个首字母第一次出现的位置
     *
     * @param cities
     * @param hashMap
     * @param from    起始位置：偏移
     * @param isSort  是否先排序
     */
    public static void buildLetterIndex(String[] cities, HashMap hashMap, int from, boolean isSort) {
        if (cities != null) {
            if (isSort) {
                sortByCollator(cities);
            }
            // Stored positions are absolute indexes into cities, not offsets from from, and
            // entries before from are not indexed.
            for (int i = from; i < cities.length; i++) {
                String pinyins[] = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(cities[i].charAt(0));

                if (pinyins != null) {
                    char j = pinyins[0].charAt(0);
                    switch (cities[i].charAt(0)) {
                        case '朝':
                            j = 'c';
                            break;
                        case '厦':
                            j = 'x';
                            break;
                        case '重':
                            j = 'c';
                            break;
                        case '长':
                            j = 'c';
                            break;
                        default:
                            break;
                    }
                    if (j >= 'a' && j <= 'z') {
                        j -= 32;
                    }
                    // Only the first index per letter is kept. Keys are boxed Character values, so
                    // lookups must use a char, not a String.
                    if ((hashMap.get(j)) == null) {
                        hashMap.put(j, i);
                    }
                }
            }
        }

    }
}
