// Stand-in for the SDK's host framework (not here): a named job with the time it is to run.
package cn.norrovia.utils.timer.trigger;

import cn.norrovia.utils.timer.schedule.Job;

import java.util.Date;

public abstract class Trigger {
    private final String name;
    private final Date time;
    private final Job job;

    protected Trigger(String name, Date time, Job job) {
        this.name = name;
        this.time = time;
        this.job = job;
    }

    public String getName() {
        return name;
    }

    public Date getTime() {
        return time;
    }

    public void fire() {
        job.execute(this);
    }
}
