/*
 * Holds one operator, bank or app record as public string fields and, being an ArrayList of
 * itself, can also carry a list of such records.
 */
package howto.getcall.history.Model;

import java.util.ArrayList;

public class ModelName extends ArrayList<ModelName> {
    public static String operatorListKey = "alloprtrlist";
    public String call_id, operator_id, op_id, compny, logo, check_balance, how_to_recharge;
    public String customer_care, country_name, country_id, country_code_name, provider, circle, country_code, county_cd;
    public String numbr,app_name, app_link, know_your_no, operator_name, operator_logo, package_name;
    public String main_bal_inquiry, msg_bal_inquiry, net_bal_inquiry, bcustomer_care;
    public String bank_name, bank_logo,bank_id;

}
