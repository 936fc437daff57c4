/*
 * Download state of the template archive: not present, in progress, or ready to use.
 */
package com.calvilor.launcher.ui.widget.baidu.freehome;

enum TemplateDownloadStatus {
    Unavailable, Processing, Available
}
