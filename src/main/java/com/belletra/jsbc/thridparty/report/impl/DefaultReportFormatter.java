/*
 * Concrete subclass that Report.init installs as the formatter. It only inherits the static
 * withTimestamp.
 */
package com.belletra.jsbc.thridparty.report.impl;

import com.belletra.jsbc.thridparty.report.ReportFormatter;

public final class DefaultReportFormatter extends ReportFormatter {
}
