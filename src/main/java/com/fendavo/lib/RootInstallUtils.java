/*
 * Installs one or more APK files as root through the package manager's session commands, each run
 * separately via "su -c". installApks first checks for root with "id", then creates a session,
 * writes each APK into it and commits; once a session exists, any later failure abandons it. Each
 * shell call yields a CommandResult, and outcomes are reported as InstallResult values carrying a
 * code string instead of throwing. installApk and installSingleApk wrap one path into the list
 * form.
 */
package com.fendavo.lib;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class RootInstallUtils {

    private static final String TAG = "RootInstallUtils";
    // Session id is printed by "pm install-create" in square brackets
    private static final Pattern sessionIdPattern = Pattern.compile("\\[(\\d+)]");

    /**
     * Collapses the detailed InstallResult to its success flag, so the caller loses the failure
     * code and shell output.
     */
    public static boolean installApk(String apkPath) {
        InstallResult result = installSingleApk(apkPath);
        return result.success;
    }

    public static InstallResult installSingleApk(String apkPath) {
        // A null or empty path fails before any shell command runs.
        if (TextUtils.isEmpty(apkPath)) {
            return InstallResult.failure("INVALID_ARGUMENT", "apk path is empty");
        }
        List<String> apkPaths = new ArrayList<>();
        apkPaths.add(apkPath);
        return installApks(apkPaths);
    }

    public static InstallResult installApks(List<String> apkPaths) {
        if (apkPaths == null || apkPaths.isEmpty()) {
            return InstallResult.failure("INVALID_ARGUMENT", "apk path list is empty");
        }

        CommandResult rootResult = runSuCommand("id");
        // Root requires both exit code 0 and "uid=0" in the output; when su cannot start,
        // runSuCommand returns exit code -1, which fails this check.
        if (rootResult.exitCode != 0 || rootResult.output == null || !rootResult.output.contains("uid=0")) {
            Log.w(TAG, "root unavailable: " + rootResult.describe());
            return InstallResult.failureWithCommandResult("ROOT_UNAVAILABLE", "root check failed", rootResult);
        }

        // Declared outside the try so the catch can abandon a session created before an exception;
        // null there means there is nothing to abandon.
        String sessionId = null;
        try {
            CommandResult createResult = runSuCommand("pm install-create -r");
            // isSuccess needs both exit code 0 and the word "success" in any case, so a zero exit
            // without that word still counts as a failure.
            if (!createResult.isSuccess()) {
                Log.w(TAG, "create install session failed: " + createResult.describe());
                return InstallResult.failureWithCommandResult("SESSION_CREATE_FAILED", "create install session failed", createResult);
            }

            // For example, output "Success: created install session [1234]" yields "1234".
            sessionId = parseSessionId(createResult.output);
            if (TextUtils.isEmpty(sessionId)) {
                Log.w(TAG, "unable to parse session id: " + createResult.describe());
                return InstallResult.failureWithCommandResult("SESSION_ID_PARSE_FAILED", "unable to parse session id", createResult);
            }
            Log.i(TAG, "root install session created, sessionId=" + sessionId + ", apkCount=" + apkPaths.size());

            for (int i = 0; i < apkPaths.size(); i++) {
                File apkFile = new File(apkPaths.get(i));
                // Files are checked one at a time inside the loop, so earlier splits may already
                // have been written when the session is abandoned.
                if (!apkFile.exists() || !apkFile.isFile()) {
                    Log.w(TAG, "apk file missing, sessionId=" + sessionId + ", apk=" + apkPaths.get(i));
                    abandonSession(sessionId);
                    return InstallResult.failure("APK_MISSING", "apk file missing: " + apkPaths.get(i));
                }
                // The index prefix keeps split names unique even when two paths share a file name;
                // index 3 with base.apk gives "03_base.apk".
                String splitName = String.format(Locale.US, "%02d_%s", i, apkFile.getName());
                // -S passes the exact byte count for pm to read from the path; the name and path
                // are quoted because su -c hands the string to a shell, e.g. "pm install-write -S
                // 1048576 1234 '00_base.apk' '/data/local/tmp/base.apk'".
                String writeCommand = String.format(
                    Locale.US,
                    "pm install-write -S %d %s %s %s",
                    apkFile.length(),
                    sessionId,
                    shellQuote(splitName),
                    shellQuote(apkFile.getAbsolutePath())
                );
                CommandResult writeResult = runSuCommand(writeCommand);
                if (!writeResult.isSuccess()) {
                    Log.w(TAG, "write session failed, sessionId=" + sessionId
                        + ", splitIndex=" + i
                        + ", splitName=" + splitName
                        + ", apk=" + apkFile.getAbsolutePath()
                        + ", result=" + writeResult.describe());
                    abandonSession(sessionId);
                    return InstallResult.failureWithCommandResult("SESSION_WRITE_FAILED", "write session failed for split " + splitName, writeResult);
                }
                Log.i(TAG, "root install session write success, sessionId=" + sessionId
                    + ", splitIndex=" + i
                    + ", splitName=" + splitName
                    + ", size=" + apkFile.length()
                    + ", result=" + writeResult.describe());
            }

            // The commit runs only after every write has succeeded.
            CommandResult commitResult = runSuCommand("pm install-commit " + sessionId);
            if (!commitResult.isSuccess()) {
                Log.w(TAG, "commit session failed, sessionId=" + sessionId + ", result=" + commitResult.describe());
                abandonSession(sessionId);
                return InstallResult.failureWithCommandResult("SESSION_COMMIT_FAILED", "commit session failed", commitResult);
            }
            Log.i(TAG, "root install success, sessionId=" + sessionId + ", result=" + commitResult.describe());
            return InstallResult.success("session install success", commitResult);
        } catch (Exception e) {
            Log.e(TAG, "root install failed unexpectedly, sessionId=" + sessionId, e);
            abandonSession(sessionId);
            return InstallResult.failureWithException("UNEXPECTED_EXCEPTION", e.getMessage(), e);
        }
    }

    /**
     * Does nothing when no session id was parsed; the abandon result is only logged, never
     * returned to the caller.
     */
    private static void abandonSession(String sessionId) {
        if (TextUtils.isEmpty(sessionId)) {
            return;
        }
        CommandResult abandonResult = runSuCommand("pm install-abandon " + sessionId);
        Log.i(TAG, "abandon session, sessionId=" + sessionId
            + ", result=" + abandonResult.describe());
    }

    /**
     * Returns the digits of the first bracketed number in the output, or null when the output is
     * empty or contains none.
     */
    private static String parseSessionId(String output) {
        if (TextUtils.isEmpty(output)) {
            return null;
        }
        Matcher matcher = sessionIdPattern.matcher(output);
        if (matcher.find()) {
            return matcher.group(1);
        }
        return null;
    }

    /**
     * Joins lines with single '\n' characters and drops the final newline; try-with-resources
     * closes the process stream.
     */
    private static String readStream(InputStream inputStream) throws IOException {
        StringBuilder builder = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (builder.length() > 0) {
                    builder.append('\n');
                }
                builder.append(line);
            }
        }
        return builder.toString();
    }

    private static CommandResult runSuCommand(String command) {
        Process process = null;
        try {
            // Merging stderr into stdout leaves only one stream to drain, so the child cannot
            // block on a full unread error pipe, and error text ends up in output.
            process = new ProcessBuilder("su", "-c", command)
                .redirectErrorStream(true)
                .start();
            // Output is read to the end before waitFor, because a child that fills its output pipe
            // cannot exit until the pipe is read.
            String output = readStream(process.getInputStream());
            int exitCode = process.waitFor();
            return new CommandResult(exitCode, output);
        } catch (Exception e) {
            Log.w(TAG, "runSuCommand failed: " + command, e);
            // Exit code -1 marks a command that could not be run or waited on; output then holds
            // the exception text instead of shell output.
            return new CommandResult(-1, e.toString());
        } finally {
            if (process != null) {
                // Ends the child process on every path, including after an exception.
                process.destroy();
            }
        }
    }

    /**
     * Flattens newlines to spaces and caps the text at 300 characters plus "..." so log lines stay
     * single and short; null prints as "null".
     */
    private static String truncateOutput(String output) {
        if (output == null) {
            return "null";
        }
        String normalized = output.replace('\n', ' ').replace('\r', ' ').trim();
        if (normalized.length() > 300) {
            return normalized.substring(0, 300) + "...";
        }
        return normalized;
    }

    private static String shellQuote(String value) {
        if (value == null) {
            return "''";
        }
        // Each ' becomes '\'' (close quote, escaped quote, reopen), so the value stays one shell
        // word; it's becomes 'it'\''s'.
        return "'" + value.replace("'", "'\\''") + "'";
    }

    private static final class CommandResult {
        private final int exitCode;
        private final String output;

        private CommandResult(int exitCode, String output) {
            this.exitCode = exitCode;
            this.output = output;
        }

        private boolean isSuccess() {
            // Lowercasing uses Locale.US so that locale-specific case rules cannot change the
            // match.
            return exitCode == 0 && output != null && output.toLowerCase(Locale.US).contains("success");
        }

        private String describe() {
            return "exitCode=" + exitCode + ", output=" + truncateOutput(output);
        }
    }

    public static final class InstallResult {
        public final boolean success;
        public final String code;
        public final String message;
        /**
         * Integer.MIN_VALUE means no shell result is attached; exception holds the exception's
         * toString only for failures made from an exception.
         */
        public final int shellExitCode;
        public final String shellOutput;
        public final String exception;

        private InstallResult(boolean success, String code, String message, int shellExitCode, String shellOutput, String exception) {
            this.success = success;
            this.code = code;
            this.message = message;
            this.shellExitCode = shellExitCode;
            this.shellOutput = shellOutput;
            this.exception = exception;
        }

        private static InstallResult success(String message, CommandResult commandResult) {
            // With a null commandResult, a success reports exit code 0 and null output.
            return new InstallResult(
                true,
                "SUCCESS",
                message,
                commandResult != null ? commandResult.exitCode : 0,
                commandResult != null ? commandResult.output : null,
                null
            );
        }

        private static InstallResult failure(String code, String message) {
            return new InstallResult(false, code, message, Integer.MIN_VALUE, null, null);
        }

        private static InstallResult failureWithCommandResult(String code, String message, CommandResult commandResult) {
            return new InstallResult(
                false,
                code,
                message,
                commandResult != null ? commandResult.exitCode : Integer.MIN_VALUE,
                commandResult != null ? commandResult.output : null,
                null
            );
        }

        private static InstallResult failureWithException(String code, String message, Exception exception) {
            return new InstallResult(
                false,
                code,
                message,
                Integer.MIN_VALUE,
                null,
                exception != null ? exception.toString() : null
            );
        }

        public String describe() {
            return "success=" + success
                + ", code=" + code
                + ", message=" + message
                + ", shellExitCode=" + shellExitCode
                + ", shellOutput=" + truncateOutput(shellOutput)
                + ", exception=" + exception;
        }
    }
}
