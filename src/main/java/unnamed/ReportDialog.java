package unnamed;

public class ReportDialog {
}
