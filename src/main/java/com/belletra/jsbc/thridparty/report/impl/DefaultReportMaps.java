/*
 * Concrete subclass that Report.init installs as mapsHelper. It only inherits the static
 * singleEntryMap.
 */
package com.belletra.jsbc.thridparty.report.impl;

import com.belletra.jsbc.thridparty.report.ReportMaps;

public final class DefaultReportMaps extends ReportMaps {
}
