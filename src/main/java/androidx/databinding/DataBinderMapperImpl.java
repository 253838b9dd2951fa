package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads by this name (the data-binding compiler writes it for the
 * app): the app module's mapper, which brings in those of the modules it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.lornera.app.DataBinderMapperImpl());
  }
}
