// Replacement of brigadier's ArgumentType: turns one token of a command line into a value.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
    /**
     * Takes a whole token, where brigadier parses from a StringReader.
     */
    T parse(String token) throws CommandSyntaxException;
}
