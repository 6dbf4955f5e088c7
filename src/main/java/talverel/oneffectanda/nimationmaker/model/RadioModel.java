/*
 * Plain mutable holder whose four public String fields start null until assigned.
 */
package talverel.oneffectanda.nimationmaker.model;

public class RadioModel {
    public  String app_name;
    public  String app_link;
    public  String logo;
    public  String package_name;
}
