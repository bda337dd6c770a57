// Stand-in for the SDK's host framework (not here): runs triggers at their time on a background timer thread.
package cn.norrovia.utils.timer.schedule;

import cn.norrovia.utils.timer.trigger.Trigger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ScheduledManager {
    private static final ScheduledManager instance = new ScheduledManager();
    private final Timer timer = new Timer("ScheduledManager", true);
    private final Map<TimerTask, Trigger> pending = new HashMap<>();

    public static ScheduledManager getInstance() {
        return instance;
    }

    public synchronized void schedule(final Trigger trigger) {
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                synchronized (ScheduledManager.this) {
                    if (pending.remove(this) == null) {
                        return;
                    }
                }
                trigger.fire();
            }
        };
        pending.put(task, trigger);
        timer.schedule(task, trigger.getTime());
    }

    /** Drops the pending triggers of that name. */
    public synchronized void cancel(String name) {
        Iterator<Map.Entry<TimerTask, Trigger>> it = pending.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<TimerTask, Trigger> entry = it.next();
            if (entry.getValue().getName().equals(name)) {
                entry.getKey().cancel();
                it.remove();
            }
        }
    }

    public synchronized void cancelAll() {
        for (TimerTask task : pending.keySet()) {
            task.cancel();
        }
        pending.clear();
    }
}
