// Stand-in for the SDK's host framework (not here): an event that ULEventDispatcher hands to its listeners.
package cn.norrovia.events;

public class ULEvent {
    public final Object data;
    boolean stopped;

    ULEvent(Object data) {
        this.data = data;
    }

    public void stopImmediatePropagation() {
        stopped = true;
    }

    public interface EventCallBack {
        void callEvent(ULEvent event);
    }
}
