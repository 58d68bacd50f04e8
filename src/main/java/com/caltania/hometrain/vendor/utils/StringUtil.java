/*
 * Static helpers for string checks, URL query parsing, chat time labels, expanding training action
 * codes, MD5 hex, app version and duration formatting. Most helpers stand alone, but some share
 * code. getUrlParams and getUrlParamStr both use stringToURL, the chat time methods format through
 * getTime and dateFormat, and getMd5String chains getHashByString into bytesToHex. messageContent
 * reads the logged-in uid from UserUtil. Many failures turn into a default value such as "", 0 or
 * -1 instead of an exception.
 */
package com.caltania.hometrain.vendor.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.caltania.hometrain.macro.Constants;
import com.caltania.hometrain.server.chat.ConversationProto;

import java.net.URL;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {
    private StringUtil() {
    }

    //方法：判断字符串是否为空(null 或者是长度为0)
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    //方法：判断字符串是否不为空(非 null 且长度不为0)
    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    //方法：零填充
    public static String zeroPad(int number, int length) {
        // The width is built into the format string, so zeroPad(7, 3) uses "%03d" and gives "007".
        // Longer numbers are not cut, so zeroPad(1234, 3) gives "1234".
        return String.format(Locale.getDefault(),"%0"+length+"d", number);
    }

    //方法：字符串转 integer (出错时为 0)
    public static int getInteger(String strNumber) {

        try {
            // null and "" give 0. Non-numeric text, or a value outside the int range such as
            // "3000000000", also gives 0 through NumberFormatException.
            if (TextUtils.isEmpty(strNumber)) return 0;
            return Integer.parseInt(strNumber);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    //方法：校验一个字符串(为空时，返回 "")
    public static String getString(String value) {
        if (isNotEmpty(value)) {
            return value;
        } else {
            return "";
        }
    }

    //方法：获取随机字符串
    public static String getRandomStrings(int length) {
        String base = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        char[] chars = base.toCharArray();
        // Creates a new Random on each call and picks uniformly from the 62-character alphabet
        // above. A length of 0 or less returns "".
        Random rnd = new Random();

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            //随机从base中取出一个字符
            sb.append(chars[rnd.nextInt(chars.length)]);
        }
        return sb.toString();
    }

    //方法：验证纯数字
    public static boolean isNumber(String str) {
        // "[0-9]*" also matches the empty string, so isNumber("") returns true.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    //验证 手机号
    public static boolean isMobile(String str) {
        // Accepts exactly 11 digits that start with 1, for example "13800000000". A leading "+" or
        // a country code does not match.
        Pattern pattern = Pattern.compile("^1\\d{10}$");
        Matcher isMobile = pattern.matcher(str);
        if (!isMobile.matches()) {
            return false;
        }
        return true;
    }

    //字符串格式化，如果为空，则返回"--"
    public static String format(String str) {
        if (null == str || str.length() == 0) {
            return "--";
        } else {
            return str;
        }
    }

    //获取 url 后参数 map
    public static Map<String, String> getUrlParams(String url) {

        // LinkedHashMap keeps keys in their query order, and "url" comes first when it is present.
        Map<String, String> map = new LinkedHashMap<>();

        URL aURL = stringToURL(url);
        // 不是URL或者没有
        if (aURL == null) {
            return map;
        }

        try {
            String param = aURL.getQuery();
            if (param == null) {
                return map;
            }

            String url_data_key = "url=";
            // 取到 目标url
            if (param.contains(url_data_key)) {
                int index = param.indexOf(url_data_key);
                String url_value = param.substring(index + url_data_key.length());
                url_value = URLDecoder.decode(url_value, "UTF-8");
                map.put("url", url_value);

                // 除去 目标url , 其它可解析
                param = param.substring(0, index);
            }

            if (param.length() > 0) {
                //将字符串按&符号分割
                int index_value_spilt;
                for (String pairString : param.split("&")) {
                    index_value_spilt = pairString.indexOf("=");
                    // A pair needs text on both sides of the first "=", so "=v", "k=" and "k" are
                    // dropped. A repeated key overwrites the earlier value.
                    if (index_value_spilt > 0 && index_value_spilt < pairString.length() - 1) {
                        String key = URLDecoder.decode(pairString.substring(0, index_value_spilt), "UTF-8");
                        String value = URLDecoder.decode(pairString.substring(index_value_spilt + 1), "UTF-8");
                        map.put(key, value);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    //方法：获取 url 后的参数字符串
    public static String getUrlParamStr(String url) {

        URL aURL = stringToURL(url);
        // 不是URL或者没有
        if (aURL == null) {
            return "";
        }
        try {
            // getQuery returns null when the URL has no query part, so this method can return null
            // as well as "".
            return aURL.getQuery();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    //方法：获取 url path（不包括参数）
    public static String getUrlHostAndPath(String url) {
        // Cuts at the first "?", so "a/b?x=1" gives "a/b".
        if (url.contains("?")) {
            return url.substring(0, url.indexOf("?"));
        }
        return url;

    }

    //方法：获取 uri 中 key 对应的 value (出错时为空串，未找到时也为空串)
    public static String getUriParam(Uri uri, String key) {
        if (uri == null || key == null || key.length() == 0) {
            return "";
        }

        // getQueryParameter decodes the value. A missing key gives "".
        String value = uri.getQueryParameter(key);

        if (value != null) {
            return value;
        } else {
            return "";
        }
    }

    //方法：从 uri 中获取int类型参数（出错为 0，为找到时也为0）
    public static int getIntUriParam(Uri uri, String key) {

        if (uri == null || key == null || key.length() == 0) {
            return 0;
        }

        // The catch covers a non-integer value and also the UnsupportedOperationException that
        // Uri.getQueryParameter throws for non-hierarchical URIs; both give 0.
        try {

            String param = uri.getQueryParameter(key);
            if (param == null || param.length() == 0) {
                return 0;
            }

            return Integer.parseInt(param);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    //方法：字符串转URL
    private static URL stringToURL(String url_string) {
        // A string without "://" returns null, so getUrlParams then returns an empty map.
        if (url_string == null || url_string.length() == 0 || !url_string.contains("://")) {
            return null;
        }
        try {
            String protocolString = "http";
            String hostAndRelString = url_string.substring(url_string.indexOf("://"));

            return new URL(protocolString + hostAndRelString);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    //方法：根据消息对象构建消息提示 如果是今天返回消息时间，如果不是今天则返回消息那天的日期
    public static String chatTimeFromString(String timeString) {
        // The comparison is on text, so timeString must start with the date in yyyy-MM-dd form.
        // For today, characters 11 to 15 are kept, which is the HH:mm part of "yyyy-MM-dd
        // HH:mm:ss". For any other day the first 10 characters are kept. A string too short for
        // its branch gives "".
        Date date = new Date();
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        String todayString = sf.format(date);
        String showTime = "";
        if (timeString != null) {
            if (timeString.contains(todayString)) {
                if (timeString.length() >= 16) {
                    showTime = timeString.substring(11).substring(0, 5);
                }
            } else {
                if (timeString.length() > 10) {
                    showTime = timeString.substring(0, 10);
                }
            }
        }
        return showTime;
    }

    public static String chatTimeFromTimestamp(long time) {
        try {
            String value = "";
            Calendar cal = Calendar.getInstance();
            Calendar now = Calendar.getInstance();
            cal.setTimeInMillis(time);

            if (now.get(Calendar.YEAR) == cal.get(Calendar.YEAR)) {

                // Days are compared by day of year within one year. A message from the previous
                // day across a year boundary therefore takes the yyyy-MM-dd HH:mm branch. A
                // negative difference, meaning a future timestamp, falls to MM-dd HH:mm.
                int intervalDays = now.get(Calendar.DAY_OF_YEAR) - cal.get(Calendar.DAY_OF_YEAR);

                if (intervalDays == 0) {
                    value = getTime(time, "HH:mm");

                } else if (intervalDays == 1) {
                    // Chinese characters are not SimpleDateFormat pattern letters, so the output
                    // is only that literal word with no time. contentMessageTimeFromTimestamp, by
                    // contrast, appends HH:mm.
                    value = getTime(time, "昨天");

                } else {
                    value = getTime(time, "MM-dd HH:mm");

                }

            } else {
                value = getTime(time, "yyyy-MM-dd HH:mm");

            }
            return value;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String contentMessageTimeFromTimestamp(long time) {
        try {
            String value = "";
            Calendar cal = Calendar.getInstance();
            Calendar now = Calendar.getInstance();
            cal.setTimeInMillis(time);

            if (now.get(Calendar.YEAR) == cal.get(Calendar.YEAR)) {

                // Both year and month must match before the day-of-month difference is used, so
                // yesterday in the previous month shows as MM-dd HH:mm. A difference of 2 to 7
                // shows the weekday, and a difference of 7 lands on today's weekday name.
                if (now.get(Calendar.MONTH) == cal.get(Calendar.MONTH)) {

                    int intervalDays = now.get(Calendar.DAY_OF_MONTH) - cal.get(Calendar.DAY_OF_MONTH);

                    if (intervalDays == 0) {
                        value = getTime(time, "HH:mm");

                    } else if (intervalDays == 1) {
                        value = getTime(time, "昨天 HH:mm");

                    } else if (intervalDays <= 7) {
                        switch (cal.get(Calendar.DAY_OF_WEEK)) {
                            case Calendar.MONDAY:
                                value = getTime(time, "星期一 HH:mm");
                                break;
                            case Calendar.TUESDAY:
                                value = getTime(time, "星期二 HH:mm");
                                break;
                            case Calendar.WEDNESDAY:
                                value = getTime(time, "星期三 HH:mm");
                                break;
                            case Calendar.THURSDAY:
                                value = getTime(time, "星期四 HH:mm");
                                break;
                            case Calendar.FRIDAY:
                                value = getTime(time, "星期五 HH:mm");
                                break;
                            case Calendar.SATURDAY:
                                value = getTime(time, "星期六 HH:mm");
                                break;

                            // Only Sunday is left for the default case.
                            default:
                                value = getTime(time, "星期日 HH:mm");
                                break;
                        }

                    } else {
                        value = getTime(time, "MM-dd HH:mm");
                    }
                } else {
                    value = getTime(time, "MM-dd HH:mm");
                }
            } else {
                value = getTime(time, "yyyy-MM-dd HH:mm");

            }
            return value;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    //方法：时间戳转 指定类型的时间字符串
    public static String getTime(long timestamp, String pattern) {
        return dateFormat(new Date(timestamp), pattern);
    }

    // 方法：Date 转成指定格式的字符串
    public static String dateFormat(java.util.Date date, String pattern) {
        // A new SimpleDateFormat is made on each call, using the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(date);
    }

    // 方法：判断选择的日期是否是今天
    private static boolean isToday(Date date) {
        Date today = new Date();

        Calendar nowCalternar = Calendar.getInstance();
        Calendar dateCalternar = Calendar.getInstance();
        nowCalternar.setTime(today);
        dateCalternar.setTime(date);

        // A date counts as today only when both year and day of year match the current time.
        if (nowCalternar.get(Calendar.YEAR) == dateCalternar.get(Calendar.YEAR)) {
            if (nowCalternar.get(Calendar.DAY_OF_YEAR) == dateCalternar.get(Calendar.DAY_OF_YEAR)){
                return true;

            }else {
                return false;

            }
        } else {
            return false;

        }
    }

    //方法：获取训练音频流（训练编码转为题目，供 timer view 显示）
    public static List<String> getShanShanTreatString( String action_str) {
        // When "#" is present, each "#"-separated unit is either a plain code or a "C<n>[a|b]"
        // group whose items repeat n times. For example "32001#C2[4|6]#32002" gives [32001, 4, 6,
        // 4, 6, 32002]. Without "#", the string is split on "|", so "32001|32002" gives two items.
        List<String> array = new ArrayList<>();

        if (action_str.contains("#")) {

            // C + 次数 + []（[]里的内容，多个用｜分割，整组按次数重复）
            // 0: C3[ 4|6 ]

            for (String unitAction : action_str.split("#")) {

                if (unitAction.contains("C")) {

                    int n_k = unitAction.indexOf("[");

                    // The count is the text between the first character and "[". A non-numeric
                    // count becomes 0 through getInteger, so that unit adds nothing.
                    int n = getInteger(unitAction.substring(1, n_k)); //获取 次数

                    // Dropping the last character removes the closing bracket, so "[4|6]" becomes
                    // "4|6". The character class "[|]" splits on a literal pipe, because a bare
                    // "|" is regex alternation.
                    String[] items = unitAction.substring(n_k + 1, unitAction.length() - 1).split("[|]");

                    for (int i = 0; i < n; i++) {
                        for (String item : items) {
                            array.add(item);
                        }
                    }

                } else {
                    // 32001
                    // 32002...
                    array.add(unitAction);
                }

            }

        } else {
            // 32001|32002
            for (String item : action_str.split("[|]")) {

                array.add(item);
            }
        }

        return array;
    }

    // 方法： 生成一个消息 tag
    public static String getMessageTag() {
        Random random = new Random();

        // nextInt(101) gives 0 to 100, so a tag looks like "37-" followed by the current millis.
        // Two tags made in the same millisecond collide only when they draw the same number.
        int randomNum = random.nextInt(101);

        return String.format("%d-%d", 0 + randomNum, System.currentTimeMillis());
    }

    /**
     * 随机生产文件名
     */
    public static String getFileName() {
        Random random = new Random();

        int randomNum = random.nextInt(101);

        // There is no separator, so the random 0 to 100 is appended directly after the millis
        // digits.
        return String.format("%d%d", System.currentTimeMillis(), 0 + randomNum);

    }

    // MD5
    public static String getMd5String(String string) {
        return bytesToHex(getHashByString(string));
    }

    public static byte[] getHashByString(String string) {
        try {
            MessageDigest digest = MessageDigest.getInstance("md5");
            digest.reset();
            digest.update(string.getBytes("UTF-8"));
            return digest.digest();
        } catch (Exception ignored) {
            // Any failure gives an empty byte array, and getMd5String then returns "" instead of
            // throwing.
            return "".getBytes();
        }
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder md5str = new StringBuilder();

        int digital;
        for (int i = 0; i < bytes.length; ++i) {
            // Java bytes are signed, so adding 256 maps -16 to 240. A value below 16 gets a
            // leading zero, so each byte becomes exactly two hex characters: 240 gives "f0" and
            // then "F0" after the final uppercasing. An MD5 digest therefore yields 32 uppercase
            // characters.
            digital = bytes[i];

            if (digital < 0) {
                digital += 256;
            }

            if (digital < 16) {
                md5str.append("0");
            }

            md5str.append(Integer.toHexString(digital).toLowerCase(Locale.CHINA));
        }

        return md5str.toString().toUpperCase(Locale.CHINA);
    }

    // 方法：app 版本号
    public static int appVersionCode() {
        // -1 is returned when the package lookup fails.
        int versionCode = -1;
        try {

            PackageInfo pi = Utils.getApp().getPackageManager().getPackageInfo(Utils.getApp().getPackageName(), 0);

            if (pi != null) {
                versionCode = pi.versionCode;
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    public static String messageContent(ConversationProto.ConversationRecord record) {
        if (record != null) {
            String content = "";

            // 1 文本 2 图片 3 语音 4 视频 5 评估报告 6 训练记录 7/9 系统消息 10 图文消息
            if (record.getMsgType() == Constants.MessageMediaTypeText) {
                content = record.getContent();
            } else if (record.getMsgType() == Constants.MessageMediaTypeAudio) {
                content = "[语音]";
            } else if (record.getMsgType() == Constants.MessageMediaTypeImage) {
                content = "[图片]";
            } else if (record.getMsgType() == Constants.MessageMediaTypeVideo) {
                content = "[视频]";
            } else if (record.getMsgType() == Constants.MessageMediaTypeRecord) {
                content = "[训练记录]";

            } else if (record.getMsgType() == Constants.MessageMediaTypeReport) {
                content = "[评估报告]";

            } else if (record.getMsgType() == Constants.MessageMediaTypeSystem || record.getMsgType() == 9) {
                content = "[系统消息]";
            } else if (record.getMsgType() == Constants.MessageMediaTypeMedium) {
                content = "[图文消息]";
            } else {
                content = "[未知类型]";
            }

            // A message sent by someone other than the logged-in user gets the sender's name as a
            // prefix, for example "Name: [图片]". This line needs loginResp.userInfo to be set.
            if (!UserUtil.getInstance().loginResp.userInfo.uid.equals(record.getFromMember())) {
                content = record.getFromName() + ": " + content;
            }

            return content;
        } else {
            return "";
        }
    }

    public static String secondToDuration(int duration) {
        // 3725 seconds splits into 1 h, 2 min and 5 s and gives "01:02:05". 125 seconds has no
        // hours and gives "02:05".
        int hour = duration / 3600;
        int minute = (duration % 3600) / 60;
        int second = duration % 60;

        if (hour > 0) {
            return String.format("%02d:%02d:%02d", hour, minute, second);
        } else {
            return String.format("%02d:%02d", minute, second);
        }
    }

    /**
     * 根据检测id生成电话号码 不要修改!!!
     */
    public static String idToPhone(long reportId) {
        // The id is padded to at least 9 digits, "11" is put in front, and the last 11 characters
        // are kept. For example 123 gives "11000000123". For 1234567890, "111234567890" is cut to
        // "11234567890", so ids of 10 or more digits lose leading characters.
        String newIdStr = "11" + String.format(Locale.getDefault(), "%09d", reportId);
        return  newIdStr.substring(newIdStr.length() - 11);
    }
}
