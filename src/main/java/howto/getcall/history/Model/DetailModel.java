package howto.getcall.history.Model;

/**
 * Plain data holder; codesModel can nest another DetailModel.
 */
public class DetailModel {

    public int image;
    public String name;
    public DetailModel codesModel;

    public String[] titles;
}
