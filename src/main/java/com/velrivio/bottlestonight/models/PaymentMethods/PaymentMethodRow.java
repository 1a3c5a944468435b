package com.velrivio.bottlestonight.models.PaymentMethods;

/**
 * One row of the card list: an existing card, or the row that adds a new card.
 */
public class PaymentMethodRow {

    public enum RowType {
        EXISTING, NEW_CARD
    }

    private PaymentMethod paymentMethod;
    private RowType rowType;

    public PaymentMethodRow(PaymentMethod paymentMethod, RowType rowType) {
        this.paymentMethod = paymentMethod;
        this.rowType = rowType;
    }

    /**
     * A row without a card; its payment method is null.
     */
    public PaymentMethodRow(RowType rowType) {
        this.rowType = rowType;
    }

    public PaymentMethod getPaymentMethod() {
        return paymentMethod;
    }

    public RowType getRowType() {
        return rowType;
    }

    /**
     * The text of the row in the card list: the masked card, e.g. "VISA XXXX-1111", or "Add credit
     * card" for the NEW_CARD row.
     */
    @Override
    public String toString() {
        return rowType == RowType.NEW_CARD ? "Add credit card" : paymentMethod.toString();
    }
}
