package unnamed;

public interface ClassSupportChecker {

    boolean isSupported(Class<?> clazz);

    TypeInfo getChecker(Class<?> clazz);
}
