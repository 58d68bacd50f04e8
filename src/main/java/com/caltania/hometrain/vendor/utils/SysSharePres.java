/*
 * Wraps one private SharedPreferences file in a lazily created singleton that stores and reads
 * primitives, strings and whole objects under string keys. Every put goes through the single
 * shared editor, and most puts commit at once. Objects are turned into bytes, either Parcel
 * marshalling for Parcelable values or Java serialization for other values, and are then stored as
 * Base64 strings. Later they are read back with getDeviceData for serialized objects or
 * getParcelable for parcels. upgradeEncrypt is a one-time pass guarded by a stored "encrypted"
 * flag.
 */
package com.caltania.hometrain.vendor.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import com.caltania.hometrain.application.YAKApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Map;

/**
 * <pre>
 * Description:    系统配置类
 * </pre>
 */
public class SysSharePres
{
    private SharedPreferences mSharePres;
    /**
     * One editor is created in the constructor and reused by every write, so edits from different
     * methods share it until each commit or apply.
     */
    private SharedPreferences.Editor editor;
    private static final String PRES_NAME = "system_share";
    private DESedeEncrypt dESedeEncrypt;

    private static class SysSharePresHolder
    {
        /**
         * The JVM initializes the holder class once, on the first getInstance call, and that is
         * when the preferences file is opened.
         */
        static final SysSharePres INSTANCE = new SysSharePres();
    }

    private SysSharePres()
    {
        // Requires the application context to be available before the first getInstance call.
        mSharePres = YAKApplication.getContext()
                .getSharedPreferences(PRES_NAME, Context.MODE_PRIVATE);
        editor = mSharePres.edit();
        dESedeEncrypt = new DESedeEncrypt();
    }

    /**
     * 获取SysSharePres单例
     */
    public static SysSharePres getInstance()
    {
        return SysSharePresHolder.INSTANCE;
    }

    public void putString(final String key, String value)
    {
        // commit writes to disk synchronously on the calling thread and returns a success flag,
        // which the put methods discard.
        editor.putString(key, value).commit();
    }

    public void putBoolean(final String key, Boolean value)
    {
        editor.putBoolean(key, value).commit();
    }

    public void putFloat(final String key, float value)
    {
        editor.putFloat(key, value).commit();
    }

    public void putInt(final String key, int value)
    {
        editor.putInt(key, value).commit();
    }

    public void putLong(final String key, long value)
    {
        editor.putLong(key, value).commit();
    }

    public String getString(final String key)
    {

        return getString(key, "");
    }

    /**
     * A missing key yields defValue, and both branches return the value unchanged.
     */
    public synchronized String getString(final String key, final String defValue)
    {
        String value = mSharePres.getString(key, defValue);
        if (StringUtil.isEmpty(value))
        {

            return value;
        }
        return value;
    }

    public Boolean getBoolean(final String key)
    {
        return getBoolean(key, false);
    }

    public Boolean getBoolean(final String key, final Boolean defValue)
    {
        return mSharePres.getBoolean(key, defValue);
    }

    public float getFloat(final String key)
    {
        return getFloat(key, 0);
    }

    public float getFloat(final String key, final float defValue)
    {
        return mSharePres.getFloat(key, defValue);
    }

    public int getInt(final String key)
    {
        return getInt(key, 0);
    }

    public int getInt(final String key, final int defValue)
    {
        return mSharePres.getInt(key, defValue);
    }

    public long getLong(final String key)
    {
        return getLong(key, 0);
    }

    public long getLong(final String key, final long defValue)
    {
        return mSharePres.getLong(key, defValue);
    }

    public void remove(String key)
    {
        editor.remove(key).commit();

    }

    public void clear()
    {
        editor.clear().commit();
    }

    public void upgradeEncrypt()
    {

        // Takes a snapshot of every stored entry, so rewriting entries inside the loop does not
        // disturb the iteration.
        Map<String, ?> map = this.mSharePres.getAll();
        if (map == null)
        {

            return;
        }
        // Once the flag has been stored as true, later calls return here, which keeps the pass to
        // a single run per preferences file.
        if (getInstance().getBoolean("encrypted"))
        {

            return;
        }
        // Only String values are rewritten through putString, and booleans, numbers and other
        // types are left as they are.
        for (Map.Entry entry : map.entrySet())
        {
            if (entry.getValue() instanceof String)
            {
                putString((String) entry.getKey(), (String) entry.getValue());
            }
        }
        getInstance().putBoolean("encrypted", true);
    }

    public <T> boolean saveDeviceData(String tag, T device)
    {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();

        try
        {
            byte[] bytes = null;
            // Parcelable values go through ParcelableUtil. Any other value must be Serializable;
            // otherwise writeObject throws and the method returns false without storing anything.
            if (device instanceof Parcelable)
            {
                Parcelable parcelable = (Parcelable) device;
                bytes = ParcelableUtil.marshall(parcelable);
            }
            else
            {
                ObjectOutputStream objectOutputStream = new ObjectOutputStream(bo);
                objectOutputStream.writeObject(device);
                bytes = bo.toByteArray();
            }

            // Base64.DEFAULT inserts line breaks, and the readers below decode with the same flag,
            // which accepts them.
            String string = new String(Base64.encode(bytes, Base64.DEFAULT));
            // apply updates the in-memory map at once and writes to disk in the background, unlike
            // the commit used by the other puts.
            editor.putString(tag, string).apply();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public <T> T getDeviceData(String tag)
    {

        // Returns null when the key is absent. It also returns null when deserialization throws,
        // because the exception is caught and readObject stays null.
        String encoded = mSharePres.getString(tag, null);
        if (encoded == null)
        {
            return null;
        }
        byte[] bytes = Base64.decode(encoded.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream bi = new ByteArrayInputStream(bytes);

        Object readObject = null;
        try
        {
            ObjectInputStream objectInputStream = new ObjectInputStream(bi);
            readObject = objectInputStream.readObject();
        }
        catch (Exception e2)
        {
            e2.printStackTrace();
        }
        // The cast is unchecked, so a type mismatch surfaces as a ClassCastException where the
        // caller assigns the result.
        return (T) readObject;
    }

    public <T extends Parcelable> T getParcelable(String key, Class clazz)
    {
        String string = mSharePres.getString(key, null);
        if (string == null)
        {
            return null;
        }
        Parcelable result = null;
        byte[] bytes = Base64.decode(string.getBytes(), Base64.DEFAULT);
        Parcel unmarshall = ParcelableUtil.unmarshall(bytes);
        try
        {
            // Reads the public static CREATOR field by reflection, where the argument to get is
            // ignored for a static field. If the field is missing or inaccessible, the method
            // returns null.
            result = (Parcelable) ((Parcelable.Creator) clazz.getField("CREATOR").get(clazz))
                    .createFromParcel(unmarshall);

        }
        catch (NoSuchFieldException e)
        {
            e.printStackTrace();
        }
        catch (IllegalAccessException e)
        {
            e.printStackTrace();
        }
        return (T) result;
    }
}
