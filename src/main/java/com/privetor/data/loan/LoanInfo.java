package com.privetor.data.loan;

import java.io.Serializable;

/** The loan offer of a car: its type, whether it shows (1) and the partner's link. */
public class LoanInfo implements Serializable {
    private int loan_type;
    private int show;
    private String link;

    public int getLoan_type() {
        return loan_type;
    }

    public int getShow() {
        return show;
    }

    public String getLink() {
        return link;
    }
}
