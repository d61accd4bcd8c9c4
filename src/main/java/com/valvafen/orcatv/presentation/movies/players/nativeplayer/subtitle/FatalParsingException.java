/*
 * Checked exception whose localized message is its public message field, null unless assigned.
 */
package com.valvafen.orcatv.presentation.movies.players.nativeplayer.subtitle;

public class FatalParsingException extends Exception {

    public String message;

    @Override
    public String getLocalizedMessage() {
        return message;
    }

}
