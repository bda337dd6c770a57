// Stand-in for the SDK's host framework (not here): a trigger that runs its job once, at `when`.
package cn.norrovia.utils.timer.trigger;

import cn.norrovia.utils.timer.schedule.Job;

import java.util.Date;

public class SimpleTrigger extends Trigger {
    public SimpleTrigger(String name, Date when, Job job) {
        super(name, when, job);
    }
}
