/*
 * A command passed between host and guests: a type string naming one of the NC_ constants and a
 * list of string arguments. toBytes writes the whole object with Java serialization, and the byte
 * constructor reads it back, resolving only this class, ArrayList and String from the stream.
 * Numbers and booleans travel as text and are parsed back by getIntArg and getBoolArg.
 */
package com.gartevik.clickers.multiplayer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

public class NetworkMessage implements Serializable {

    public static final String NC_CALL_LOAD_LOCATION = "NC_CALL_LOAD_LOCATION";
    public static final String NC_CALL_LOAD_MOB = "NC_CALL_LOAD_MOB";
    public static final String NC_CALL_HANDSHAKE = "NC_CALL_HANDSHAKE";
    public static final String NC_CALL_TAP_MOB = "NC_CALL_TAP_MOB";
    public static final String NC_CALL_DAMAGE_MOB = "NC_CALL_DAMAGE_MOB";
    public static final String NC_CALL_MOB_HEALTH_STATUS = "NC_CALL_MOB_HEALTH_STATUS";
    public static final String NC_CALL_MOB_DIED = "NC_CALL_MOB_DIED";
    public static final String NC_CALL_TIMER_TICK = "NC_CALL_TIMER_TICK";

    public static final String NC_PERSONAL_DATA = "NC_PERSONAL_DATA";


    /**
     * MultiplayerSession's dispatch switches on this value; it stays null when decoding fails.
     */
    public String type;
    public ArrayList<String> args;

    public NetworkMessage(){}

    public NetworkMessage(byte[] bytes) {
        fromBytes(bytes);
    }

    public byte[] toBytes() {
        // Stays null if writing throws, because the exception is caught and buf is returned as it
        // is.
        byte[] buf = null;
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bos);
            out.writeObject(this);
            buf = bos.toByteArray();
            out.close();
            bos.close();

        } catch (Exception ignored) {

        }
        return buf;
    }

    private void fromBytes (byte[] bytes) {
        try {
            ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
            // resolveClass throws for any class other than the three listed, so readObject fails,
            // the exception is caught, and type and args stay null.
            ObjectInputStream in = new ObjectInputStream(bis) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc)
                        throws IOException, ClassNotFoundException {
                    String name = desc.getName();
                    if (!name.equals(NetworkMessage.class.getName())
                            && !name.equals(ArrayList.class.getName())
                            && !name.equals(String.class.getName())) {
                        throw new InvalidClassException(name, "Unexpected class in network message");
                    }
                    return super.resolveClass(desc);
                }
            };
            NetworkMessage message = (NetworkMessage) in.readObject();

            this.type = message.type;
            this.args = new ArrayList<>(message.args);

            bis.close();
            in.close();
        } catch (Exception e) {

        }
    }

    public int getIntArg(int index) {
        // Example: with args "3" and "x", getIntArg(0) is 3 and getIntArg(2) is 0; getIntArg(1)
        // throws, because parseInt rejects non-numeric text.
        return args.size() > index ? Integer.parseInt(args.get(index)) : 0;
    }

    public boolean getBoolArg(int index) {
        // Any text other than "true", ignoring case, gives false, as does a missing index.
        return args.size() > index ? Boolean.parseBoolean(args.get(index)) : false;
    }
}
