// Stand-in for the SDK's host framework (not here): the event bus between the game, the host and the modules.
package cn.norrovia.events;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ULEventDispatcher {
    private static final ULEventDispatcher instance = new ULEventDispatcher();
    private final Map<String, List<Listener>> listeners = new HashMap<>();

    private static class Listener {
        final int priority;
        final ULEvent.EventCallBack callBack;

        Listener(int priority, ULEvent.EventCallBack callBack) {
            this.priority = priority;
            this.callBack = callBack;
        }
    }

    public static ULEventDispatcher getInstance() {
        return instance;
    }

    /** Higher priorities run first; equal priorities in the order they were added. */
    public synchronized void addEventListener(String type, int priority, ULEvent.EventCallBack callBack) {
        List<Listener> list = listeners.computeIfAbsent(type, k -> new ArrayList<>());
        int index = 0;
        while (index < list.size() && list.get(index).priority >= priority) {
            index++;
        }
        list.add(index, new Listener(priority, callBack));
    }

    public synchronized void removeAllEventListeners() {
        listeners.clear();
    }

    public void dispatchEventWith(String type, Object data) {
        List<Listener> list;
        synchronized (this) {
            list = new ArrayList<>(listeners.getOrDefault(type, new ArrayList<>()));
        }
        ULEvent event = new ULEvent(data);
        for (Listener listener : list) {
            listener.callBack.callEvent(event);
            if (event.stopped) {
                break;
            }
        }
    }
}
