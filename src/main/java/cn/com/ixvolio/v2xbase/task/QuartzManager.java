/*
 * Owns the CRL sync job and its trigger in the Quartz scheduler. When the application is ready,
 * the job is scheduled with a trigger whose interval comes from the stored CRL config. The trigger
 * is paused at once if the config is missing or disabled. The static continueJob and stopJob
 * resume or pause a trigger by key through static fields, so they work only after Spring has built
 * this component.
 */
package cn.com.ixvolio.v2xbase.task;

import cn.com.ixvolio.v2xbase.entity.po.CrlConfig;
import cn.com.ixvolio.v2xbase.service.ICrlService;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import java.util.Date;
import org.quartz.DateBuilder;
import org.quartz.JobBuilder;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.SimpleScheduleBuilder;
import org.quartz.Trigger;
import org.quartz.TriggerBuilder;
import org.quartz.TriggerKey;
import org.springframework.boot.context.event.ApplicationReadyEvent;
import org.springframework.context.event.EventListener;
import org.springframework.stereotype.Component;

@Component
public class QuartzManager {

    private static final int DEFAULT_INTERVAL_SECONDS = 3600;

    private static Scheduler scheduler;

    private static ICrlService crlService;

    /**
     * The constructor copies the injected beans into static fields so the static methods can use
     * them.
     */
    public QuartzManager(Scheduler scheduler, ICrlService crlService) {
        QuartzManager.scheduler = scheduler;
        QuartzManager.crlService = crlService;
    }

    @EventListener(ApplicationReadyEvent.class)
    public void scheduleCrlSync() throws SchedulerException {
        TriggerKey key = TriggerKey.triggerKey("LDAPTRIGGER", "LDAPTRIGGERGROUP");
        // With no config stored, the job is still scheduled, using the default interval, and is
        // paused straight away.
        CrlConfig config = crlService.getCrl(new QueryWrapper<>());
        scheduler.scheduleJob(JobBuilder.newJob(CrlSyncJob.class).withIdentity("LDAPJOB", "LDAPJOBGROUP").build(), trigger(key, config, false));
        if (config == null || !config.isEnable()) {
            scheduler.pauseTrigger(key);
        }
    }

    // At start the first run comes one interval later, so pausing right after scheduling never races a run.
    private static Trigger trigger(TriggerKey key, CrlConfig config, boolean now) {
        // With no config or an interval below 1, the interval falls back to 3600. An interval of 0
        // therefore gives hourly runs, while 300 gives a run every five minutes.
        int interval = config == null || config.getInterval() < 1 ? DEFAULT_INTERVAL_SECONDS : config.getInterval();
        // Whatever key is given, the trigger always drives the LDAPJOB job.
        return TriggerBuilder.newTrigger().withIdentity(key).forJob("LDAPJOB", "LDAPJOBGROUP")
                .startAt(now ? new Date() : DateBuilder.futureDate(interval, DateBuilder.IntervalUnit.SECOND))
                .withSchedule(SimpleScheduleBuilder.repeatSecondlyForever(interval)).build();
    }

    public static void continueJob(String triggerName, String triggerGroup) throws SchedulerException {
        TriggerKey key = TriggerKey.triggerKey(triggerName, triggerGroup);
        // The replacement trigger fires now and re-reads the config, so a changed interval takes
        // effect on resume.
        scheduler.rescheduleJob(key, trigger(key, crlService.getCrl(new QueryWrapper<>()), true));
    }

    public static void stopJob(String triggerName, String triggerGroup) throws SchedulerException {
        scheduler.pauseTrigger(TriggerKey.triggerKey(triggerName, triggerGroup));
    }
}
