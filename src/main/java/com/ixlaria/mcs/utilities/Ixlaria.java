package com.ixlaria.mcs.utilities;

import com.ixlaria.mcs.assets.AssetGroup;
import com.ixlaria.mcs.assets.DynamicVisualAsset;
import com.ixlaria.mcs.assets.ImageAsset;
import com.ixlaria.mcs.integration.ObjectSelectionPolicy;
import com.ixlaria.mcs.layouts.DeviceLayout;
import com.ixlaria.mcs.objects.Project;
import com.ixlaria.mcs.repository.Repository;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.repository.RepositoryObjectManager;
import com.ixlaria.mcs.repository.xml.XMLPolicySource;
import com.ixlaria.mcs.repository.xml.XMLRepository;
import com.ixlaria.mcs.runtime.LocalSelectionPolicyManager;
import com.ixlaria.mcs.runtime.RuntimeProject;
import com.ixlaria.mcs.runtime.RuntimeSelectionPolicyManager;
import com.ixlaria.mcs.runtime.SelectedObjectCacher;
import com.ixlaria.mcs.runtime.SelectionPolicyManager;
import com.ixlaria.mcs.runtime.StyleSheetConfiguration;
import com.ixlaria.mcs.runtime.configuration.project.AssetsConfiguration;
import com.ixlaria.mcs.runtime.pipeline.PipelineInitialization;
import com.ixlaria.mcs.runtime.repository.RuntimeRepository;
import com.ixlaria.mcs.runtime.repository.imd.IMDRepository;
import com.ixlaria.mcs.runtime.repository.imd.IMDSelectionPolicyManager;
import com.ixlaria.mcs.runtime.repository.page.PageRepository;
import com.ixlaria.mcs.runtime.repository.page.PageSelectionPolicyManager;
import com.ixlaria.mcs.runtime.repository.project.ProjectRepository;
import com.ixlaria.mcs.runtime.repository.remote.RemoteRepository;
import com.ixlaria.mcs.runtime.repository.remote.RemoteSelectedObjectCacher;
import com.ixlaria.mcs.runtime.repository.remote.policycaches.RemoteCacheAttributes;
import com.ixlaria.mcs.runtime.repository.shared.SharedRepository;
import com.ixlaria.mcs.themes.DeviceTheme;

import java.util.HashMap;
import java.util.Map;

/**
 * The runtime bean that houses what the pages of one application share: the
 * repository of the policies and devices, the pools, the pipeline set-up and
 * the style sheet configuration. It is made once for the application and
 * started with the application's settings.
 */
public class Ixlaria {

    /**
     * The pool of reusable page objects.
     */
    private final ClassPool classPool = new ClassPool();

    /**
     * The repository the pages' policies and devices are read from, once
     * started: the runtime repository, whose selection policies see the
     * policies a page adds over those of the XML repository, and the remote
     * repository of the policies whose names are URLs.
     */
    private Repository repository;

    /**
     * The project of the policies of the repository directory.
     */
    private Project defaultProject;

    private final PipelineInitialization pipelineInitialization =
            new PipelineInitialization();

    private final StyleSheetConfiguration styleSheetConfiguration =
            new StyleSheetConfiguration();

    private boolean layoutCacheEnabled;

    /**
     * The settings of the remote repository, its connection timeout and the
     * attributes of its cache, as {@link RemoteRepository} reads them, and,
     * where they ask for the persistent cache, the JDBC repository's settings
     * of its database; set before the start.
     */
    private final Map remoteRepositorySettings = new HashMap();

    /**
     * Opens the XML repository of a directory with the device repository
     * file it names, as the project repository under the runtime's
     * repository, and creates the selection policies.
     *
     * @param repositoryDirectory the directory of the policies.
     * @param deviceRepository    the device repository file; a relative
     *                            one is found in the directory.
     */
    public void start(String repositoryDirectory, String deviceRepository)
            throws RepositoryException {
        Map properties = new HashMap();
        properties.put(XMLRepository.DEFAULT_PROJECT_DIRECTORY_PROPERTY,
                repositoryDirectory);
        properties.put(XMLRepository.DEVICE_REPOSITORY_PROPERTY,
                deviceRepository);
        ProjectRepository projectRepository = ProjectRepository.createRepository(
                null, XMLRepository.createRepository(properties));
        PageRepository pageRepository = PageRepository.createRepository();
        pageRepository.setParentRepository(projectRepository);
        repository = RuntimeRepository.createRepository(
                IMDRepository.createRepository(projectRepository,
                        pageRepository),
                RemoteRepository.createRepository(new RemoteCacheAttributes(
                        remoteRepositorySettings).getBooleanCacheValue(
                                "usePersistentCache")
                        ? SharedRepository.createRepository(
                                remoteRepositorySettings) : null,
                        remoteRepositorySettings));
        defaultProject = new RuntimeProject(
                new XMLPolicySource(repositoryDirectory),
                new AssetsConfiguration());
        // Policies asked for without a project are those of the default one.
        projectRepository.setDefaultProject((RuntimeProject) defaultProject);
        // The remote policies are selected as the local ones, with the
        // selections kept in the remote cache entries.
        createSelectionPolicies(new LocalSelectionPolicyManager() {
            protected SelectedObjectCacher getCacher(Class supportedClass) {
                return new RemoteSelectedObjectCacher();
            }
        });
    }

    /**
     * The settings of the remote repository, to be set before the start.
     */
    public Map getRemoteRepositorySettings() {
        return remoteRepositorySettings;
    }

    /**
     * The repository, or null before the start.
     */
    public Repository getRepository() {
        return repository;
    }

    /**
     * The project of the pages' policies, or null before the start.
     */
    public Project getDefaultProject() {
        return defaultProject;
    }

    /**
     * The manager of the asset groups.
     */
    public RepositoryObjectManager getAssetGroupManager() {
        return RepositoryObjectManager.getInstance(AssetGroup.class);
    }

    public PipelineInitialization getPipelineInitialization() {
        return pipelineInitialization;
    }

    public StyleSheetConfiguration getStyleSheetConfiguration() {
        return styleSheetConfiguration;
    }

    /**
     * Whether the style sheets of layouts are cached in files.
     */
    public boolean isLayoutCacheEnabled() {
        return layoutCacheEnabled;
    }

    /**
     * Returns a pooled object of the key's class.
     */
    public Object allocatePoolObject(ClassPool.Key key) {
        return classPool.allocate(key);
    }

    /**
     * Returns an object to the pool of its key.
     */
    public void freePoolObject(ClassPool.Key key, Object object) {
        classPool.free(key, object);
    }

    /**
     * The selection policies of the runtime, and those that see the policies
     * a page adds first.
     */
    private SelectionPolicyManager selectionPolicyManager;

    private SelectionPolicyManager imdSelectionPolicyManager;

    /**
     * Creates the selection policies. The caches set with
     * {@link LocalSelectionPolicyManager#setCache} before are used.
     *
     * @param remoteManager the manager of the remote repository's policies,
     *                      or null.
     */
    public void createSelectionPolicies(SelectionPolicyManager remoteManager) {
        selectionPolicyManager = new RuntimeSelectionPolicyManager(
                new IMDSelectionPolicyManager(new LocalSelectionPolicyManager(),
                        null), remoteManager);
        imdSelectionPolicyManager = new RuntimeSelectionPolicyManager(
                new IMDSelectionPolicyManager(new LocalSelectionPolicyManager(),
                        new PageSelectionPolicyManager()), remoteManager);
    }

    /**
     * The selection policy of a class of object.
     *
     * @param imd whether the policies the page adds are seen first.
     */
    public ObjectSelectionPolicy getObjectSelectionPolicy(Class objectClass,
                                                          boolean imd) {
        return (imd ? imdSelectionPolicyManager : selectionPolicyManager)
                .getSelectionPolicy(objectClass);
    }

    public ObjectSelectionPolicy getImageAssetSelectionPolicy(boolean imd) {
        return getObjectSelectionPolicy(ImageAsset.class, imd);
    }

    public ObjectSelectionPolicy getDynamicVisualAssetSelectionPolicy(
            boolean imd) {
        return getObjectSelectionPolicy(DynamicVisualAsset.class, imd);
    }

    public ObjectSelectionPolicy getDeviceLayoutSelectionPolicy(boolean imd) {
        return getObjectSelectionPolicy(DeviceLayout.class, imd);
    }

    public ObjectSelectionPolicy getDeviceThemeSelectionPolicy(boolean imd) {
        return getObjectSelectionPolicy(DeviceTheme.class, imd);
    }
}
