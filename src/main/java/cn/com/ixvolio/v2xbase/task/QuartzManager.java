package cn.com.ixvolio.v2xbase.task;

public class QuartzManager {

    public static void continueJob(String triggerName, String triggerGroup) {
        throw new UnsupportedOperationException("see issue 7");
    }

    public static void stopJob(String triggerName, String triggerGroup) {
        throw new UnsupportedOperationException("see issue 7");
    }
}
