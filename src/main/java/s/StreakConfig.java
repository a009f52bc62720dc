package s;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.lang.invoke.MethodHandles;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReferenceArray;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Persisted mod state: waypoints, the set of enabled locator types, and HUD preferences.
 */
public class StreakConfig {
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	private static final Path PATH = FabricLoader.getInstance().getConfigDir().resolve("velteren.json");

	/** Base URL of the API. */
	public String apiUrl = loadApiUrl();

	public List<Waypoint> waypoints = new ArrayList<>();

	/** Enabled locator type ids. */
	public Set<String> locatorTypes = new LinkedHashSet<>();

	public boolean showWaypoints = true;
	public boolean showDistance = true;
	public float menuScale = 1.0F;

	/** Whether animations are enabled. */
	public boolean animations = true;

	/** Radar range. */
	public int radarRange = 300;

	public static StreakConfig load() {
		try {
			if (Files.exists(PATH)) {
				final StreakConfig config = GSON.fromJson(Files.readString(PATH), StreakConfig.class);
				if (config != null) {
					// Waypoints without a world are dropped on load.
					config.waypoints.removeIf(p -> p.world == null);
					// A missing URL or the old default, matched by hash, is replaced with the
					// current default; any other stored URL is kept.
					if (config.apiUrl == null || config.apiUrl.hashCode() == OLD_API_HASH) {
						config.apiUrl = new StreakConfig().apiUrl;
					}
					return config;
				}
			}
		} catch (final IOException | RuntimeException e) {
			VelterenMod.LOGGER.warn("Failed to read {}, using defaults", PATH, e);
		}
		return new StreakConfig();
	}

	public void save() {
		try {
			Files.writeString(PATH, GSON.toJson(this));
		} catch (final IOException e) {
			VelterenMod.LOGGER.warn("Failed to write {}", PATH, e);
		}
	}

	/** Hash of an old default apiUrl; stored configs carrying it get the current default. */
	private static final int OLD_API_HASH = -275293741;

	/**
	 * Default API url, resolved once through a linked constant and cached; a failed link is
	 * cached too and rethrown.
	 */
	private static String loadApiUrl() {
		Linkage linked = Linkage.cells.get(0);
		if (linked == null) {
			try {
					linked = Linkage.keep(0, Linkage.constant(findApiUrlHandle(), MethodHandles.lookup(), "s8", String.class, "mVkGPENqyIav3VTN6JpWpC/s", 448726483), null);
				} catch (final LinkageError e) {
					linked = Linkage.keep(0, null, e);
				}
		}
		return (String) linked.get();
	}

	private static java.lang.invoke.MethodHandle findApiUrlHandle() {
		Linkage linked = Linkage.cells.get(1);
		if (linked == null) {
			try {
					linked = Linkage.keep(1, MethodHandles.lookup().findStatic(StringDecoder.class, "decode", findHandleType()), null);
				} catch (final ReflectiveOperationException e) {
					// Reflective failures become the matching LinkageError so they are cached and
					// rethrown like link failures.
					linked = Linkage.keep(1, null, Linkage.failure(e));
				} catch (final LinkageError e) {
					linked = Linkage.keep(1, null, e);
				}
		}
		return (java.lang.invoke.MethodHandle) linked.get();
	}

	private static java.lang.invoke.MethodType findHandleType() {
		final Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, Class.class, String.class, int.class};
		return java.lang.invoke.MethodType.methodType(String.class, parameters);
	}

	private static final class Linkage {
		/**
		 * Slot 0 caches the resolved URL and slot 1 the handle that produces it.
		 */
		static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(2);

		final Object value;
		final LinkageError error;

		Linkage(final Object value, final LinkageError error) {
			this.value = value;
			this.error = error;
		}

		static Linkage keep(final int index, final Object value, final LinkageError error) {
			// Only the first stored Linkage wins; a thread that loses the race reads the winner
			// back, so every caller sees one value or one error.
			cells.compareAndSet(index, null, new Linkage(value, error));
			return cells.get(index);
		}

		Object get() {
			if (this.error != null) {
				throw this.error;
			}
			return this.value;
		}

		static Object site(final java.lang.invoke.MethodHandle bootstrap, final Object... arguments) {
			try {
				final Object made = bootstrap.invokeWithArguments(arguments);
				if (!(made instanceof java.lang.invoke.CallSite)) {
					throw new ClassCastException();
				}
				// arguments[2] is the expected call-site type; a target of any other type is
				// rejected.
				final Object expected = arguments[2];
				if (!((java.lang.invoke.CallSite) made).getTarget().type().equals(expected)) {
					throw new java.lang.invoke.WrongMethodTypeException();
				}
				return made;
			} catch (final Error e) {
				throw e;
			} catch (final Throwable t) {
				throw new BootstrapMethodError(t);
			}
		}

		static Object constant(final java.lang.invoke.MethodHandle bootstrap, final Object... arguments) {
			try {
				// The bootstrap must take a Lookup first; arguments[2] is the expected type, and
				// identity casts the result to it.
				if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != java.lang.invoke.MethodHandles.Lookup.class) {
					throw new BootstrapMethodError();
				}
				return java.lang.invoke.MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
			} catch (final Error e) {
				throw e;
			} catch (final Throwable t) {
				throw new BootstrapMethodError(t);
			}
		}

		static LinkageError failure(final ReflectiveOperationException e) {
			// A cause that is already a LinkageError is returned as is.
			if (e.getCause() instanceof LinkageError) {
				return (LinkageError) e.getCause();
			}
			LinkageError out = new IncompatibleClassChangeError(e.getMessage());
			if (e instanceof IllegalAccessException) {
				out = new IllegalAccessError(e.getMessage());
			}
			if (e instanceof NoSuchMethodException) {
				out = new NoSuchMethodError(e.getMessage());
			}
			if (e instanceof NoSuchFieldException) {
				out = new NoSuchFieldError(e.getMessage());
			}
			out.initCause(e.getCause() == null ? e : e.getCause());
			return out;
		}

		@SuppressWarnings("unchecked")
		static <T extends Throwable> RuntimeException pass(final Throwable problem) throws T {
			throw (T) problem;
		}
	}
}
