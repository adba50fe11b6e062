package app.install;

import android.content.Context;

import java.io.File;

/**
 * 抽象安装任务
 *
 * 封装安装流程的核心逻辑：调用 installFile() 执行安装
 * 子类只需实现 installFile() 来提供具体的安装方式
 */
public abstract class InstallTask {

    /** 源路径 */
    protected final String sourcePath;
    /** 安装文件所在目录 */
    protected final File parentDir;

    /**
     * Neither argument is checked; both are stored as given.
     */
    public InstallTask(String filePath, File dir) {
        this.sourcePath = filePath;
        this.parentDir = dir;
    }

    /**
     * 启动安装流程
     * 以 sourcePath 调用 installFile()
     * @param context 上下文
     */
    public void startInstall(Context context) {
        // Always passes the stored sourcePath, so subclasses get the constructor value through
        // this path.
        installFile(sourcePath, context);
    }

    /**
     * 执行安装
     * 由子类实现具体的安装方式
     * @param filePath 源路径
     * @param context  上下文
     */
    protected abstract void installFile(String filePath, Context context);
}
