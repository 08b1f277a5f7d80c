// Stand-in for part of the Adform tracking SDK, an ad-tracking service that can't be reached here:
// how a track point's parameters are stored in a row.
package com.ixridor.adformtrackingsdk.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

public class Serializer {

    public static byte[] serializeExtras(HashMap<String, String> extras) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(extras);
        } catch (IOException e) {
            Utils.e("Could not serialize: " + e);
            return null;
        }
        return bytes.toByteArray();
    }

    /**
     * Null when the bytes hold no map.
     */
    @SuppressWarnings("unchecked")
    public static HashMap<String, String> deserializeExtras(byte[] data) {
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            return (HashMap<String, String>) in.readObject();
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
            Utils.e("Could not deserialize: " + e);
            return null;
        }
    }
}
