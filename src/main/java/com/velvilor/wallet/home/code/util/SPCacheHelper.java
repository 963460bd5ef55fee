/*
 * Caches payment-code page state in SharedPreferences, one private file per value with a single
 * key inside it. Values are stored in one of three ways: longs and strings as they are, the batch
 * pay-code response and a single card through Java serialization plus Base64 text, and the card
 * list and order list as JSON through JsonUtils. Each save uses apply(), so readers in the same
 * process see the new value at once while the disk write runs asynchronously. Getters return 0L,
 * an empty string, null, or whatever JsonUtils yields when nothing usable is stored.
 */
package com.velvilor.wallet.home.code.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.gson.reflect.TypeToken;
import com.velvilor.wallet.bizbase.bean.SPPayCard;
import com.velvilor.wallet.home.code.response.SPBatchPayCodeResp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Type;
import java.util.List;

import app.net.JsonUtils;
import app.net.SPLog;

public class SPCacheHelper {

    private static final String CACHE_PREF_FILE = "SHARE_SP_CACHE";

    /**
     * Each KEY/PREF_FILE pair below names one preferences file and the only key written into it,
     * so clearing one file leaves every other cached value untouched.
     */
    private static final String SYSTEM_TIME_KEY = "SYSTEM_TIME_KEY";
    private static final String SYSTEM_TIME_PREF_FILE = "SHARE_SYSTEM_TIME";//系统时间戳
    private static final String BOOT_TIME_KEY = "BOOT_TIME_KEY";
    private static final String BOOT_TIME_PREF_FILE = "SHARE_BOOT_TIME";//系统基准时间戳


    private static final String PAY_CODE_STATUS_KEY = "PAY_CODE_STATUS_KEY";
    private static final String PAY_CODE_STATUS_PREF_FILE = "SHARE_PAY_CODE_STATUS";//支付码状态
    private static final String PAY_CODE_LIST_KEY = "PAY_CODE_LIST_KEY";
    private static final String PAY_CODE_LIST_PREF_FILE = "SHARE_PAY_CODE_LIST";//条码列表


    private static final String PAY_CARD_KEY = "PAY_CARD_KEY";
    private static final String PAY_CARD_PREF_FILE = "SHARE_PAY_CARD";//银行卡
    private static final String PAY_CARD_LIST_KEY = "PAY_CARD_LIST_KEY";
    private static final String PAY_CARD_LIST_PREF_FILE = "SHARE_PAY_CARD_LIST";//银行卡列表


    private static final String PAY_CODE_KNOW_STATUS_KEY = "PAY_CODE_KNOW_STATUS_KEY";
    private static final String PAY_CODE_KNOW_STATUS_PREF_FILE = "SHARE_PAY_CODE_KNOW_STATUS";
    private static final String PAY_ORDER_LIST_KEY = "PAY_ORDER_LIST_KEY";
    private static final String PAY_ORDER_LIST_PREF_FILE = "SHARE_PAY_ORDER_LIST";


    private static final String HOME_ACTIVITY_KEY = "HOME_ACTIVITY_KEY";
    private static final String HOME_ACTIVITY_PREF_FILE = "SHARE_HOME_ACTIVITY";


    //系统基准时间戳
    public static void saveBootTime(Context context, long mills) {
        // apply() returns before the value reaches disk and reports no write failure, so a
        // getBootTime call right afterwards reads the new value from memory.
        SharedPreferences.Editor preferences = context.getSharedPreferences(BOOT_TIME_PREF_FILE, Context.MODE_PRIVATE).edit();
        preferences.putLong(BOOT_TIME_KEY, mills);
        preferences.apply();
    }

    public static long getBootTime(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(BOOT_TIME_PREF_FILE, Context.MODE_PRIVATE);
        // 0L comes back both when nothing was saved and when 0 was saved, so callers cannot tell
        // the two apart.
        return preferences.getLong(BOOT_TIME_KEY, 0L);
    }


    //系统时间戳
    public static void saveSystemTime(Context context, long mills) {
        SharedPreferences.Editor preferences = context.getSharedPreferences(SYSTEM_TIME_PREF_FILE, Context.MODE_PRIVATE).edit();
        preferences.putLong(SYSTEM_TIME_KEY, mills);
        preferences.apply();
    }

    public static long getSystemTime(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SYSTEM_TIME_PREF_FILE, Context.MODE_PRIVATE);
        // Like getBootTime, an absent value reads as 0L.
        return preferences.getLong(SYSTEM_TIME_KEY, 0L);
    }


    //支付码状态
    public static void savePayCodeStatus(Context context, String status) {
        SharedPreferences.Editor preferences = context.getSharedPreferences(PAY_CODE_STATUS_PREF_FILE, Context.MODE_PRIVATE).edit();
        preferences.putString(PAY_CODE_STATUS_KEY, status);
        preferences.apply();
    }

    public static String getPayCodeStatus(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PAY_CODE_STATUS_PREF_FILE, Context.MODE_PRIVATE);
        // An unset status comes back as an empty string rather than null.
        return preferences.getString(PAY_CODE_STATUS_KEY, "");
    }


    //条码列表
    public static void savePayCodeList(Context context, SPBatchPayCodeResp payCodeResp) {
        // The response is stored with Java serialization, so SPBatchPayCodeResp and every object
        // reachable from it must implement Serializable.
        SharedPreferences.Editor preferences = context.getSharedPreferences(PAY_CODE_LIST_PREF_FILE, Context.MODE_PRIVATE).edit();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(payCodeResp);
            // Base64 turns the serialized bytes into text that putString can hold; DEFAULT mode
            // inserts line breaks, which decoding with the same flag accepts.
            String products = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
            preferences.putString(PAY_CODE_LIST_KEY, products);
            preferences.apply();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static SPBatchPayCodeResp getPayCodeList(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PAY_CODE_LIST_PREF_FILE, Context.MODE_PRIVATE);
        String productBase64 = preferences.getString(PAY_CODE_LIST_KEY, "");
        // 读取字节
        byte[] base64 = productBase64.getBytes();

        // 解码
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        // When nothing was stored, the default string decodes to zero bytes.
        ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
        ObjectInputStream bis;
        SPBatchPayCodeResp payCodeResp = null;
        try {
            // The ObjectInputStream constructor reads a stream header, so zero bytes throw
            // EOFException and the method returns null. A stored class that no longer matches,
            // such as InvalidClassException after a serialVersionUID change, or
            // ClassNotFoundException, also ends in null.
            bis = new ObjectInputStream(bais);
            payCodeResp = (SPBatchPayCodeResp) bis.readObject();
        } catch (IOException e) {
        } catch (ClassNotFoundException e) {
        }
        // Null means no usable cached response, so every caller has to handle it.
        return payCodeResp;
    }


    //银行卡
    public static void savePayCard(Context context, SPPayCard supportBankCardModel) {
        // Same serialize-then-Base64 scheme as savePayCodeList, written to its own file so the
        // card and the code list never overwrite each other.
        SharedPreferences.Editor preferences = context.getSharedPreferences(PAY_CARD_PREF_FILE, Context.MODE_PRIVATE).edit();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(supportBankCardModel);
            String products = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
            preferences.putString(PAY_CARD_KEY, products);
            preferences.apply();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static SPPayCard getPayCard(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PAY_CARD_PREF_FILE, Context.MODE_PRIVATE);
        String productBase64 = preferences.getString(PAY_CARD_KEY, "");
        // 读取字节
        byte[] base64 = productBase64.getBytes();
        // 解码
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
        ObjectInputStream bis;
        SPPayCard supportBankCardModel = null;
        try {
            bis = new ObjectInputStream(bais);
            // The cast holds only if the stored object is an SPPayCard; a wrong type would throw
            // ClassCastException, which neither catch block handles.
            supportBankCardModel = (SPPayCard) bis.readObject();
        } catch (IOException e) {
            // Unlike getPayCodeList, failures are logged with a stack trace, including the
            // ordinary case where no card was ever saved, and then null is returned.
            SPLog.logFormatWithStack("IOException", e.toString());
        } catch (ClassNotFoundException e) {
            SPLog.logFormatWithStack("ClassNotFoundException", e.toString());
        }
        return supportBankCardModel;
    }


    //银行卡列表
    public static void savePayCardList(Context context, List<SPPayCard> supportBankCardModelList) {
        // The card list is stored as JSON, not Java serialization, so SPPayCard fields are mapped
        // by name through JsonUtils, and this list is stored separately from the single card kept
        // by savePayCard.
        String jsonString = JsonUtils.toJson(supportBankCardModelList);
        SharedPreferences.Editor preferences = context.getSharedPreferences(PAY_CARD_LIST_PREF_FILE, Context.MODE_PRIVATE).edit();
        preferences.putString(PAY_CARD_LIST_KEY, jsonString);
        preferences.apply();
    }


    public static List<SPPayCard> getPayCardList(Context context) {
        // The anonymous TypeToken subclass keeps the full generic type List<SPPayCard>, which
        // erasure would drop from a plain List.class, so the parser can build SPPayCard elements.
        Type type = new TypeToken<List<SPPayCard>>() {
        }.getType();
        SharedPreferences preferences = context.getSharedPreferences(PAY_CARD_LIST_PREF_FILE, Context.MODE_PRIVATE);
        String json = preferences.getString(PAY_CARD_LIST_KEY, "");
        // The empty default string is passed to JsonUtils.fromJson unchanged, so the result for a
        // never-saved list is whatever that method returns for empty input.
        return JsonUtils.fromJson(json, type);
    }


    public static void savePayCodeKnowStatus(Context context, String status) {
        // Stored as a plain string in its own file; getPayCodeKnowStatus reads an empty string
        // until the first save.
        SharedPreferences.Editor preferences = context.getSharedPreferences(PAY_CODE_KNOW_STATUS_PREF_FILE, Context.MODE_PRIVATE).edit();
        preferences.putString(PAY_CODE_KNOW_STATUS_KEY, status);
        preferences.apply();
    }

    public static String getPayCodeKnowStatus(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PAY_CODE_KNOW_STATUS_PREF_FILE, Context.MODE_PRIVATE);
        return preferences.getString(PAY_CODE_KNOW_STATUS_KEY, "");
    }


    public static void savePayOrderList(Context context, List<String> suppliers) {
        // The strings are kept as a JSON array, so order and duplicates survive a save and reload.
        String jsonString = JsonUtils.toJson(suppliers);
        SharedPreferences.Editor preferences = context.getSharedPreferences(PAY_ORDER_LIST_PREF_FILE, Context.MODE_PRIVATE).edit();
        preferences.putString(PAY_ORDER_LIST_KEY, jsonString);
        preferences.apply();
    }

    public static List<String> getPayOrderList(Context context) {
        // As in getPayCardList, the TypeToken keeps List<String> so elements come back as strings.
        Type type = new TypeToken<List<String>>() {
        }.getType();
        SharedPreferences preferences = context.getSharedPreferences(PAY_ORDER_LIST_PREF_FILE, Context.MODE_PRIVATE);
        String json = preferences.getString(PAY_ORDER_LIST_KEY, "");
        return JsonUtils.fromJson(json, type);
    }


}
