package app.io;

/**
 * Root of the file helper chain (FileNameBase, FileUtils); it adds nothing of its own.
 */
abstract class FileBase {
}
