// Stand-in for brigadier's Suggestions (not served by Maven Central): the texts offered for a partly typed command.
package com.mojang.brigadier.suggestion;

import java.util.List;

public record Suggestions(List<String> getList) {
}
