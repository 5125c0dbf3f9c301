package unnamed;

public final class ReportHolder {
    public final ReportData report;

    public ReportHolder(ReportData report) {
        this.report = report;
    }
}
