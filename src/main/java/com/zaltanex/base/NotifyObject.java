/*
 * Round-trips one notification's fields through text: serialize writes Java serialization and then
 * Base64, and from reverses both steps with the same NO_WRAP flag.
 */
package com.zaltanex.base;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * One local notification. It travels in the intent extra KEY_NOTIFY as Base64 text of its Java
 * serialization.
 */
public class NotifyObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public Class<?> activityClass;
    public int type;
    public String title;
    public String subText;
    public String content;
    public long firstTime;
    public int icon;

    public String serialize() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(this);
        }
        // The bytes are read only after the try block, because closing the ObjectOutputStream
        // flushes what it buffered into the array.
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }

    public static NotifyObject from(String text) throws IOException, ClassNotFoundException {
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)))) {
            return (NotifyObject) in.readObject();
        }
    }
}
