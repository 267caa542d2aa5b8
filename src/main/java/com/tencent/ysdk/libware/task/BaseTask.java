package com.tencent.ysdk.libware.task;

/**
 * 定时任务：提交后先等待 getDelay 分钟执行一次，之后每 getInterval 分钟执行一次
 */
public abstract class BaseTask {
    private final String name;

    public BaseTask(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /*
     * 执行间隔(分钟)
     */
    public abstract int getInterval();

    /*
     * 首次执行前的等待(分钟)
     */
    protected int getDelay() {
        return getInterval();
    }

    public abstract void execute();

    /*
     * 重新计时：从首次等待重新开始
     */
    public void restart() {
        TaskExecutor.getInstance().submit(this);
    }
}
