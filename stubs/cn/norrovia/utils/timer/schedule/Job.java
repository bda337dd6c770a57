// Stand-in for the SDK's host framework (not here): the work a trigger runs.
package cn.norrovia.utils.timer.schedule;

import cn.norrovia.utils.timer.trigger.Trigger;

public interface Job {
    void execute(Trigger trigger);
}
