package com.umeng.message.tag;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Stand-in for the Umeng push SDK's tag manager: the device's tags as a set. */
public class TagManager {
	private final Set<String> tags = new LinkedHashSet<>();

	public void add(String... added) {
		tags.addAll(Arrays.asList(added));
	}

	public void delete(String... deleted) {
		tags.removeAll(Arrays.asList(deleted));
	}

	/** Replaces all tags with these. */
	public void update(String... replacing) {
		tags.clear();
		add(replacing);
	}

	public void reset() {
		tags.clear();
	}

	public List<String> list() {
		return new ArrayList<>(tags);
	}
}
