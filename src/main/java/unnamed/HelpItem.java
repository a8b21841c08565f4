package unnamed;

/**
 * One help page: a title and its text, paired by index from help_titles and help_infos.
 */
public class HelpItem {
    private String title;
    private String info;

    public HelpItem(String title, String info) {
        this.title = title;
        this.info = info;
    }

    public String getTitle() {
        return title;
    }

    public String getInfo() {
        return info;
    }
}
