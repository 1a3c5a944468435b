package com.velrivio.bottlestonight.models.PaymentMethods;

/**
 * Checks a card number typed in the add-card screen.
 */
public class CardValidator {

    /**
     * True for 16 digits that pass the Luhn check: from the right, every second digit is doubled
     * (9 subtracted when over 9) and the sum of all digits must be a multiple of 10. For example
     * "4111111111111111" passes and "4111111111111112" fails.
     */
    public static boolean validate(String cardNumber) {
        if (cardNumber == null || !cardNumber.matches("[0-9]{16}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < cardNumber.length(); i++) {
            int digit = cardNumber.charAt(cardNumber.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }
}
