package howto.getcall.history.Model;

/**
 * Plain data holder; datamodels1 can nest another DetailModel.
 */
public class DetailModel {

    public int image;
    public String name;
    public DetailModel datamodels1;

    public String[] titles;
}
