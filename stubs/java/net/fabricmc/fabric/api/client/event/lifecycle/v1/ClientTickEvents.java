// Stand-in for Fabric API's ClientTickEvents: fired by Minecraft.tick().
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

public class ClientTickEvents {
    public static final Event<EndTick> END_CLIENT_TICK = new Event<>();

    public interface EndTick {
        void onEndTick(Minecraft client);
    }

    /** Fabric API's Event: the listeners registered to it, in order. */
    public static class Event<T> {
        public final List<T> listeners = new ArrayList<>();

        public void register(T listener) {
            listeners.add(listener);
        }
    }
}
